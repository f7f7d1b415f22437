/*
 * Declares one method that supplies a ViewModelStore to callers.
 */
package unnamed;

public interface StoreOwner {
    ViewModelStore getViewModelStore();
}
