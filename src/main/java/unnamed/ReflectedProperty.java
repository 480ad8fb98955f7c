/*
 * A property reference for one receiver argument; its getter and delegate come from the reflected
 * form, and invoking it reads the property through get.
 */
package unnamed;

public abstract class ReflectedProperty extends PropertyReferenceBase implements Property1 {
    public ReflectedProperty(Object receiver, Class type, String name, String signature, int flags) {
        super(receiver, type, name, signature, flags);
    }

    @Override
    public ReflectedCallable computeReflected() {
        // Touching the factory throws NullPointerException if it is null; the object then serves
        // as its own reflected form.
        Reflection.factory.getClass();
        return this;
    }

    @Override
    public Object getDelegate(Object obj) {
        return ((Property1) getReflected()).getDelegate(obj);
    }

    public PropertyGetter getGetter_2() {
        getGetter();
        return null;
    }

    @Override
    public Property1Getter getGetter() {
        return ((Property1) getReflected()).getGetter();
    }

    @Override
    public Object invoke(Object obj) {
        return get(obj);
    }
}
