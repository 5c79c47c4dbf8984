package ad.helper.openbidding.initialize.testtool.view.network;

import ad.helper.openbidding.initialize.testtool.model.network.ResetListener;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A test page that can be swapped for a fresh one through its reset listener.
 */
public abstract class BaseFragment extends Fragment {
    protected String adNetwork;
    protected View bridgeView;

    public abstract void setResetListener(ResetListener listener);
}
