package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.codec.ByteStringDecoder;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends Fragment {

    public View rootView;

    public Activity activity;
 
    public boolean viewCreated;
    public boolean dataLoaded;
     public BaseFragment() {
    }
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    @LayoutRes
    public abstract int getLayoutId();
    /**
     * Retrieve the attached {@link Activity}.
     * Throws if no activity has been attached yet.
     */
    public final Activity getHostActivity() {
        Activity result = activity;
        if (result == null) Intrinsics.throwUninitializedPropertyAccessException(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
        return result;
    }

    /**
     * Lifecycle callback fired when fragment attaches to its host.
     * Here we keep the host activity for future usage.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachActivity((Activity) context);
    }

    /**
     * Set up layout and lifecycle flags.
     * The layout is inflated only once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView==null){
            viewCreated=true;
            rootView=inflater.inflate(getLayoutId(),container,false);
            if(getArguments()!=null){
                parseArguments(getArguments());
            }
            initView(savedInstanceState);
            setUserVisibleHint(getUserVisibleHint());

        }
        return rootView;
    }

    /**
     * Receives the Bundle arguments; does nothing with them.
     */
    public final void parseArguments(Bundle bundle){
    }

    /**
     * Initialise views.
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * Cleanup view-specific resources.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

     public final View getRootView(){
      return rootView;
     }

       /**
     * Handle visibility-dependent logic (data load etc.).
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (!viewCreated) {
            return;
        }

        if (visible && rootView != null && !dataLoaded) {
            loadData();
        } else if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

   public void onVisible(){
    //called when the fragment becomes visible again
   }
   public void onInvisible(){
    //called when the fragment becomes invisible
   }
   
    public final void attachActivity(Activity ctx){
      this.activity=ctx;
    }

    /** Hook: override to trigger data fetch / long-running work */
    public void loadData(){
      dataLoaded=true;
    }

    /**
     * Clears the cached views.
     */
    public void clearCache(){
    viewCache.clear();
    }
}
