/*
 * Shows the permission list of an app tied to an ad download, keyed by a long id passed in the
 * launch Intent. onCreate loads the AdInfo from AdInfoStore and, if none is found, finishes
 * without building any views. Otherwise initViews fills a vertical RecyclerView, or shows the
 * empty text when the list has no entries. The back button and the back key report an event before
 * closing. The download area reports an event, asks ComplianceManager to continue the download,
 * and then finishes both this activity and the one taken from ComplianceManager.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.cache.AdInfo;
import com.ss.android.socialbase.appdownloader.ActivityUtils;

import java.util.List;

import app.util.codec.ByteStringDecoder;

public class AppDetailInfoActivity extends Activity
{

    public long downloadId;
    public long extraId;
    public ImageView backButton;
    public List<Pair<String, String>> permissions;
    public RecyclerView permissionList;
    public TextView emptyView;
    public LinearLayout downloadLayout;

    public AppDetailInfoActivity()
    {
    }

    /**
     * Static accessor that lets the anonymous click listeners read downloadId.
     */
    public static long getDownloadId(AppDetailInfoActivity appdetailinfoactivity)
    {
        return appdetailinfoactivity.downloadId;
    }

    public static void launch(Activity activity, long l)
    {
        Intent intent = new Intent(activity, AppDetailInfoActivity.class);
        intent.putExtra(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), l);
        activity.startActivity(intent);
    }

    private boolean loadIntentData()
    {
        // The extra falls back to 0L when it is absent, and that value is looked up like any other
        // key.
        extraId = getIntent().getLongExtra(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), 0L);
        AdInfo adinfo2;
        adinfo2 = AdInfoStore.getInstance().get(extraId);

        if (adinfo2 == null)
            return false;
        // extraId is only the store key. Events and continueDownload use downloadId, which comes
        // from subDownloadId.
        downloadId = adinfo2.subDownloadId;
        permissions = adinfo2.permissionList;
        return true;
    }

    private void initViews()
    {
        backButton = (ImageView)findViewById(R.id.iv_detail_back);
        emptyView = (TextView)findViewById(R.id.tv_empty);
        permissionList = (RecyclerView)findViewById(R.id.permission_list);
        downloadLayout = (LinearLayout)findViewById(R.id.ll_download);
        // Relies on loadIntentData having set permissions. Entries exist only for the item count,
        // because rows are not bound to data.
        if (permissions.isEmpty())
        {
            permissionList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else
        {
            LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
            linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
            permissionList.setLayoutManager(linearlayoutmanager);
            permissionList.setAdapter(new PermissionAdapter());
        }
        backButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                ComplianceEventReporter.reportWithRefer(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), getDownloadId(AppDetailInfoActivity.this));
                finish();
            }
        });
        downloadLayout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                ComplianceEventReporter.reportWithRefer(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), getDownloadId(AppDetailInfoActivity.this));
                // The download is resumed before either activity closes. takeActivity hands over
                // the activity that ComplianceManager stored, and safeFinish closes it.
                ComplianceManager.getInstance().continueDownload(getDownloadId(AppDetailInfoActivity.this));
                ActivityUtils.safeFinish(AppDetailInfoActivity.this);
                ActivityUtils.safeFinish(ComplianceManager.getInstance().takeActivity());
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        ComplianceEventReporter.reportWithRefer(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), downloadId);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.ttdownloader_activity_app_detail_info);
        // initViews needs the fields that a successful load sets, so it runs only on that path.
        if (loadIntentData())
        {
            initViews();
        } else
        {
            ActivityUtils.safeFinish(this);
        }
    }

    public class PermissionAdapter extends RecyclerView.Adapter
    {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
        {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps each
            // inflated permission row.
            RecyclerView.ViewHolder v = new RecyclerView.ViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.ttdownloader_item_app_permission_info, viewgroup, false)) {

            };
            return v;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
        {
        }

        @Override
        public int getItemCount()
        {
            // The row count equals the permission list size. For example, three pairs give three
            // rows from the item layout.
            return permissions.size();
        }

        private PermissionAdapter()
        {
        }
    }


}
