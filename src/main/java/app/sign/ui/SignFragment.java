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
import app.activity.stack.camera.ResultConfigFactory;
import app.bridge.result.ResultPageService;
import app.prefs.store.CrashReporter;
import app.util.codec.ByteStringDecoder;
import app.util.collection.CollectionUtils;

/**
 * 签到功能
 */
public final class SignFragment extends LazyLoadFragment {

    public ArrayList<Integer> imageIds = CollectionUtils.toArrayList(new Integer[]{
            R.drawable.signPage1, R.drawable.signPage2, R.drawable.signPage3, R.drawable.signPage4,
            R.drawable.signPage5, R.drawable.signPage6, R.drawable.signPage7, R.drawable.signPage8,
            R.drawable.signPage9, R.drawable.signPage10, R.drawable.signPage11, R.drawable.signPage12,
            R.drawable.signPage13, R.drawable.signPage14, R.drawable.signPage15, R.drawable.signPage16,
            R.drawable.signPage17, R.drawable.signPage18, R.drawable.signPage19, R.drawable.signPage20
    });

    public ArrayList<String> titles = CollectionUtils.toArrayList(new String[]{
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{})
    });

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragmentSign;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseQuickAdapter<Integer, BaseViewHolder> mAdapter = new SignPageAdapter(titles);
        mAdapter.setList(imageIds);
        ((RecyclerView) findViewCached(R.id.recyclerView)).setAdapter(mAdapter);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(((RecyclerView) findViewCached(R.id.recyclerView)));
        ((RecyclerView) findViewCached(R.id.recyclerView)).setOnTouchListener(new ParentTouchInterceptListener());
        ((ImageView) findViewCached(R.id.btnClose)).setOnClickListener(v -> {
            CrashReporter.logEvent(requireContext(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Context context = getContext();
            if (context != null) {
                ModuleRegistry.shared.get(ResultPageService.class).launch(context, ResultConfigFactory.shared.build(ResultType.TYPE_COMMON_SIGN), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    /**
     * Looks up a view of this fragment by id, caching found views.
     */
    public View findViewCached(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }


}
