/*
 * Shows a list built from the account module's purchase records. On creation it loads them as a
 * map on the IO dispatcher, copies the map's keys in iteration order into resultNames, and hands
 * both the map and the key list to a CategoryAdapter on the recycler.
 */
package app.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.weldeza.stepcount.mine.R
import app.core.ui.common.activity.BaseActivity
import app.module.account.AccountModule
import app.module.core.ModuleRegistry
import app.ui.privacy.CategoryAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResultListActivity : BaseActivity() {

    private var adapter: CategoryAdapter? = null
    private val resultNames = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result_list)

        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { finish() }

        // The coroutine belongs to lifecycleScope, so it is cancelled if the activity is destroyed
        // before loading ends.
        lifecycleScope.launch {
            val properties = withContext(Dispatchers.IO) {
                try {
                    ModuleRegistry.get(AccountModule::class.java).getPurchaseRecords(this@ResultListActivity)
                } catch (e: Exception) {
                    // Any exception from the module lookup or the read becomes null, which the
                    // next check treats like an empty result.
                    null
                }
            }
            // With no records the recycler never gets an adapter and the screen stays empty.
            if (properties.isNullOrEmpty()) return@launch
            for (item in properties.entries) {
                resultNames.add(item.key)
            }

            // Execution is back on the main thread here, so touching views below is allowed.
            adapter = CategoryAdapter(properties)
            adapter?.setList(resultNames)

            val recycler = findViewById<RecyclerView>(R.id.resultRecycler)
            recycler.adapter = adapter
        }

    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ResultListActivity::class.java)
        }
    }

}
