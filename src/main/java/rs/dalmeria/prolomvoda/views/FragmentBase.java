package rs.dalmeria.prolomvoda.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import rs.dalmeria.prolomvoda.BaseActivity;

/**
 * Base for the app's fragments: inflates defineLayout(), binds the ButterKnife fields on it and
 * hands the arguments and the root view to show().
 */
public abstract class FragmentBase<T extends BaseActivity> extends Fragment {

    private View mRootView;

    public abstract int defineLayout();

    protected abstract void show(Bundle arguments, View root);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(defineLayout(), container, false);
        ButterKnife.bind(this, mRootView);
        show(getArguments(), mRootView);
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    public T getAppActivity() {
        return (T) getActivity();
    }

    /**
     * Looks the id up in this fragment's root view, typed as the caller's variable.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) mRootView.findViewById(id);
    }
}
