/*
 * A BaseValue holding one constant int. getValue returns it, and bind, narrow, withOptions and
 * withFlags each return this same instance, so none of their arguments change the value.
 */
package unnamed;

public final class FixedValue extends BaseValue {
    public final int value;

    public FixedValue(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }

    @Override
    public final BaseValue bind(Object receiver, Object arg, BindingCallback ctx) {
        return this;
    }

    @Override
    public final BaseValue narrow(int max, int min) {
        return this;
    }

    @Override
    public final BaseValue withOptions(boolean abortLogging, boolean abortSecureTrust) {
        return this;
    }

    @Override
    public final BaseValue withFlags(boolean showVerboseStatus, boolean abort) {
        return this;
    }
}
