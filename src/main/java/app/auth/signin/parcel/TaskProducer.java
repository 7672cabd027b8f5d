package app.auth.signin.parcel;

import androidx.annotation.NonNull;

import app.auth.signin.common.base.api.CachePrefix;
import app.lib.common.core.tasks.PendingTask;

/**
 * Produces a {@link Task} for a given {@link LinkInfo}.
 */
public interface TaskProducer extends CachePrefix<ApiKey> 
{
  /**
   * The returned task carries no result value; only its completion or failure matters.
   */
  @NonNull
  PendingTask<Void> produce(@NonNull LinkInfo info);
}
