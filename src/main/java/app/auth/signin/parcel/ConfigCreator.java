/*
 * Rebuilds a ConfigResponse from a safe parcel. It validates the object header to find where the
 * object ends, reads tagged fields in whatever order they appear up to that point, and then checks
 * that reading stopped exactly at the end. Any field that is missing keeps its default.
 */
package app.auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for {@link ConfigResponse}.
 */
public final class ConfigCreator implements Parcelable.Creator 
{
  @Override
  public final Object createFromParcel(Parcel p) 
  {
    int dataPos = SafeParcelReader.validateObjectHeader(p);
    String packageName = null;
    String label = null;
    long startTime = 0;
    long endTime = 0;
    int code = 0;
    int status = 0;
    int result = 0;
    int kind = 0;
    // Duration defaults to -1 rather than 0, so a parcel without field 9 can be told apart from
    // one that carries a zero duration.
    int duration = -1;

    // Reading is driven by field ids, not by position. A parcel holding only fields 9 and 1 yields
    // code and duration, with every other value left at its default.
    while (p.dataPosition() < dataPos) 
    {
      int header = SafeParcelReader.readHeader(p);
      switch (SafeParcelReader.getFieldId(header)) 
      {
        case 1:
          code = SafeParcelReader.readInt(p, header);
          break;
        case 2:
          status = SafeParcelReader.readInt(p, header);
          break;
        case 3:
          result = SafeParcelReader.readInt(p, header);
          break;
        case 4:
          startTime = SafeParcelReader.readLong(p, header);
          break;
        case 5:
          endTime = SafeParcelReader.readLong(p, header);
          break;
        case 6:
          packageName = SafeParcelReader.createString(p, header);
          break;
        case 7:
          label = SafeParcelReader.createString(p, header);
          break;
        case 8:
          kind = SafeParcelReader.readInt(p, header);
          break;
        case 9:
          duration = SafeParcelReader.readInt(p, header);
          break;
        default:
          // Ids outside 1 to 9 are skipped over rather than rejected, so the loop moves on to the
          // next header.
          SafeParcelReader.skipUnknownField(p, header);
          break;
      }
    }

    // Stops with an error if reading did not land exactly on the end position from the header.
    SafeParcelReader.ensureAtEnd(p, dataPos);
    return new ConfigResponse(code, status, result, startTime, endTime, packageName, label, kind, duration);
  }

  @Override
  public final Object[] newArray(int size) 
  {
    return new ConfigResponse[size];
  }
}
