// Stand-in for Firebase's inject.Provider (not served here), under the name the app uses.
package components;

public interface ItemUiModel {
    Object get();
}
