package ad.helper.openbidding.initialize.testtool.model.network;

import ad.helper.openbidding.initialize.testtool.view.network.BaseFragment;

/**
 * Asked to replace a test page with a fresh one.
 */
public interface ResetListener {
    void onReset(BaseFragment fragment);
}
