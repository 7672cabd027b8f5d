/*
 * Rebuilds a CachePrefix from a safe parcel: one nested Preconditions object, two flags, two int
 * arrays and a limit. The fields are tagged 1 to 6 and may come in any order. Arrays that are
 * absent stay null, and absent flags and limit stay false or zero.
 */
package app.auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for {@link CachePrefix}.
 */
public final class ResponseCreator implements Parcelable.Creator 
{
  @Override
  public final Object createFromParcel(Parcel p) 
  {
    int dataPos = SafeParcelReader.validateObjectHeader(p);
    Preconditions statusSettings = null;
    int[] firstIds = null;
    int[] secondIds = null;
    boolean firstFlag = false;
    boolean secondFlag = false;
    int limit = 0;

    while (p.dataPosition() < dataPos) 
    {
      int header = SafeParcelReader.readHeader(p);
      switch (SafeParcelReader.getFieldId(header)) 
      {
        case 1:
          // The nested object is decoded by Preconditions' own CREATOR, so its layout is defined
          // there.
          statusSettings = SafeParcelReader.createParcelable(p, header, Preconditions.CREATOR);
          break;
        case 2:
          firstFlag = SafeParcelReader.readBoolean(p, header);
          break;
        case 3:
          secondFlag = SafeParcelReader.readBoolean(p, header);
          break;
        case 4:
          firstIds = SafeParcelReader.createIntArray(p, header);
          break;
        case 5:
          limit = SafeParcelReader.readInt(p, header);
          break;
        case 6:
          secondIds = SafeParcelReader.createIntArray(p, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(p, header);
          break;
      }
    }

    SafeParcelReader.ensureAtEnd(p, dataPos);
    // The constructor arguments follow field ids 1 through 6 in order.
    return new CachePrefix(statusSettings, firstFlag, secondFlag, firstIds, limit, secondIds);
  }

  @Override
  public final Object[] newArray(int i)
  {
    return new CachePrefix[i];
  }
}
