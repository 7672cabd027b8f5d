package app.auth.signin.parcel;

import androidx.annotation.NonNull;

import app.auth.signin.common.base.api.CachePrefix;
import app.auth.signin.common.task.Task;

/**
 * Produces a {@link Task} for a given {@link LinkInfo}.
 */
public interface TaskProducer extends CachePrefix<BoundsInfo> 
{
  /**
   * The returned task carries no result value; only its completion or failure matters.
   */
  @NonNull
  Task<Void> produce(@NonNull LinkInfo info);
}
