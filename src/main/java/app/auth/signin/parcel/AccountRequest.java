/*
 * Carries an account, a session id and an optional sign-in account across a parcel, written as
 * safe-parcel fields 1 to 4 inside an object header. Reading back goes through the static CREATOR.
 */
package app.auth.signin.parcel;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;
import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;


/**
 * Parcelable request holding an account and an optional sign-in account.
 */
public final class AccountRequest extends AbstractSafeParcelable
{
  public static final Parcelable.Creator<AccountRequest> CREATOR = 
                     new AccountRequestCreator();

  public final int versionCode;

  @Nullable 
  public final GoogleSignInAccount signInAccount;

  public final int sessionId;

  public final Account account;

  public AccountRequest(int versionCode, Account account, int sessionId, @Nullable GoogleSignInAccount signInAccount) 
  {
    this.versionCode = versionCode;
    this.account = account;
    this.sessionId = sessionId;
    this.signInAccount = signInAccount;
  }

  public AccountRequest(Account account, int sessionId, @Nullable GoogleSignInAccount signInAccount) 
  {
    // The short constructor always stamps version code 2 into field 1.
    this(2, account, sessionId, signInAccount);
  }

  @Override
  public final void writeToParcel(Parcel p, int f) 
  {
    // The returned position marks where the header was opened; finishObjectHeader needs it
    // afterwards to record the object's length, so every field write must come between these two
    // calls.
    int dataPos = SafeParcelWriter.beginObjectHeader(p);
    SafeParcelWriter.writeInt(p, 1, this.versionCode);
    SafeParcelWriter.writeParcelable(p, 2, this.account, f, false);
    SafeParcelWriter.writeInt(p, 3, this.sessionId);
    SafeParcelWriter.writeParcelable(p, 4, this.signInAccount, f, false);
    SafeParcelWriter.finishObjectHeader(p, dataPos);
  }
}
