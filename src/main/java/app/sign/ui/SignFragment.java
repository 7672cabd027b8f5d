/*
 * Shows a snapping, paged list of twenty image pages, each with a caption, plus a close button.
 * When the view is created, a SignPageAdapter is built from the captions and filled with the image
 * ids. A PagerSnapHelper then makes scrolling settle on whole pages, and
 * ParentTouchInterceptListener keeps the parent from taking over the swipe. The close button
 * records a value through CrashReporter, then launches the camera module with a common-sign result
 * config. Views are found through a per-fragment cache that is emptied when the view is destroyed.
 */
package app.sign.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.bridge.home.ResultType;
import com.weldeza.stepcount.sign.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.fragment.LazyLoadFragment;
import app.module.core.ModuleRegistry;
import app.activity.stack.camera.CameraLauncher;
import app.activity.stack.camera.ResultConfigFactory;
import app.prefs.store.CrashReporter;
import app.util.codec.ByteStringDecoder;
import app.util.collection.CollectionUtils;

/**
 * 签到功能
 */
public final class SignFragment extends LazyLoadFragment {

    /**
     * Drawable ids in page order. Entry i is shown with titles entry i, since the adapter reads
     * captions by position, so both lists must keep the same length (twenty each now).
     */
    public ArrayList<Integer> imageIds = CollectionUtils.toArrayList(new Integer[]{
            R.drawable.sign_page_1, R.drawable.sign_page_2, R.drawable.sign_page_3, R.drawable.sign_page_4,
            R.drawable.sign_page_5, R.drawable.sign_page_6, R.drawable.sign_page_7, R.drawable.sign_page_8,
            R.drawable.sign_page_9, R.drawable.sign_page_10, R.drawable.sign_page_11, R.drawable.sign_page_12,
            R.drawable.sign_page_13, R.drawable.sign_page_14, R.drawable.sign_page_15, R.drawable.sign_page_16,
            R.drawable.sign_page_17, R.drawable.sign_page_18, R.drawable.sign_page_19, R.drawable.sign_page_20
    });

    /**
     * Page captions, read by SignPageAdapter at the holder's adapter position. A list shorter than
     * imageIds throws IndexOutOfBoundsException when the unmatched page binds.
     */
    public ArrayList<String> titles = CollectionUtils.toArrayList(new String[]{
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{})
    });

    /**
     * Maps a view id to the view found for it. findViewCached fills it and clearCache empties it,
     * so it only holds views of the current hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign;
    }

    /**
     * Left empty: all setup is in onViewCreated, where getView() already returns the root that
     * findViewCached searches.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The constructor takes the captions, while setList supplies the data items, which are the
        // drawable ids.
        BaseQuickAdapter<Integer, BaseViewHolder> mAdapter = new SignPageAdapter(titles);
        mAdapter.setList(imageIds);
        ((RecyclerView) findViewCached(R.id.recyclerView)).setAdapter(mAdapter);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // Flings and drags come to rest with one page fully aligned rather than between pages.
        snapHelper.attachToRecyclerView(((RecyclerView) findViewCached(R.id.recyclerView)));
        ((RecyclerView) findViewCached(R.id.recyclerView)).setOnTouchListener(new ParentTouchInterceptListener());
        ((ImageView) findViewCached(R.id.btnClose)).setOnClickListener(v -> {
            // Stores a key and value through CrashReporter before the camera is launched. Both
            // strings come from ByteStringDecoder.
            CrashReporter.putValue(requireContext(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Context context = getContext();
            // The launch is skipped when the fragment has no context.
            if (context != null) {
                // Gets the CameraLauncher registered in ModuleRegistry.shared and starts it with a
                // result config for ResultType.TYPE_COMMON_SIGN.
                ModuleRegistry.shared.get(CameraLauncher.class).launch(context, ResultConfigFactory.INSTANCE.create(ResultType.TYPE_COMMON_SIGN), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    /**
     * Looks up a view of this fragment by id, caching found views.
     */
    public View findViewCached(int id) {
        // A cache hit returns at once, with no search of the hierarchy.
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Before the view exists or after it is destroyed there is no root, so callers get
                // null.
                return null;
            }
            view = root.findViewById(id);
            // Only views that were found are cached, so an id that is missing now is searched
            // again on the next call.
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void clearCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views of the destroyed hierarchy makes a recreated view get looked
        // up fresh instead of returning stale views.
        clearCache();
    }


}
