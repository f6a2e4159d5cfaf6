package dialog;

/** A dialog its listeners can close: the app's dialog fragments (base.BaseDialogFragment) are such dialogs. */
public interface DismissibleDialog {
    void dismiss();
}
