/*
 * Fragment that reports one visibility flag through onVisibilityChanged, drawn from hide and show,
 * pause and resume, and the user-visible hint. Pause and resume report only when the hint is true
 * and the fragment is not hidden; a hint change reports only while the fragment is resumed.
 */
package app.ui.handlers;

import androidx.fragment.app.Fragment;

public class VisibilityAwareFragment extends Fragment {
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }
    
    public void onVisibilityChanged(boolean isVisible) {
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !isHidden()) {
            onVisibilityChanged(false);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onVisibilityChanged(true);
        }
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            onVisibilityChanged(isVisibleToUser);
        }
    }
}
