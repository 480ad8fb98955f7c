/*
 * Abstract base that gives subclasses one public, mutable ViewState field.
 */
package unnamed;

public abstract class BaseState {

    public ViewState state;

}
