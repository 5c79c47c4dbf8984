package ad.helper.openbidding.initialize.testtool.model.network;

/**
 * A callback counter: the listener method's name and its count as a decimal string.
 */
public class CallbackItem {
    private final String name;
    private String value;

    public CallbackItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
