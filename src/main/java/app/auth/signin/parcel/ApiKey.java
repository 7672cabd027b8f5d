/*
 * Holds an optional API name as client options that compare by value and can be turned into a
 * Bundle. Instances come from the nested Builder, and DEFAULT is a Builder result with no name
 * set. Equality and hashing depend only on apiName, so two keys with the same name, or both with
 * none, are interchangeable.
 */
package app.auth.signin.parcel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.auth.signin.api.client.ClientApi;
import app.auth.signin.common.common.internal.ObjectUtils;

public class ApiKey implements ClientApi.Options {
    @NonNull
    public static final ApiKey DEFAULT = builder().build();
    @Nullable
    public final String apiName;

    /**
     * Only the first argument is stored; the second parameter has no effect on the instance.
     */
    public ApiKey(String s, CornerInfo CornerInfo) {
        this.apiName = s;
    }
    @NonNull
    public static Builder builder() {
        return new Builder(null);
    }
    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        return ObjectUtils.equal(this.apiName, ((ApiKey) obj).apiName);
    }
    @Override
    public final int hashCode() {
        return ObjectUtils.hash(new Object[]{this.apiName});
    }
    @NonNull
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        String str = this.apiName;
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }
    public static class Builder {
        @Nullable
        public String apiName;

        public Builder(BuilderArg Builder) {
        }

        @NonNull
        public Builder setApiName(@Nullable String str) {
            this.apiName = str;
            return this;
        }

        /**
         * Builder can be reused: each call creates a new key from the current apiName.
         */
        @NonNull
        public ApiKey build() {
            return new ApiKey(this.apiName, null);
        }
    }
}
