/*
 * Registers itself in the shared module registry under the FragmentModule interface name during
 * init, then hands out a new SignFragment on each createFragment call.
 */
package app.fragment.module;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.module.core.ModuleRegistry;
import app.module.fragment.FragmentModule;
import app.sign.ui.SignFragment;

public final class SignFragmentModule 
    implements FragmentModule {
    
    @Override
    public void init(Context context) {
        ModuleRegistry.INSTANCE.register(FragmentModule.class.getName(), this);
    }
    
    @Override
    public Fragment createFragment() {
        return new SignFragment();
    }
}
