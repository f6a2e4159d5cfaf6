package com.bralerix.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.SettingsActivity;
import com.ikeyboard.theme.crystal.diamonds.R;

import app.common.ShareHelper;
import app.observers2.ActivityUpdateObserver;
import app.settings.SettingsAdapter;
import app.settings.SettingsItem;
import app.settings.SettingsResultCallback;
import app.settings.SettingsViewModel;
import app.ui.binding.ToolbarListBinding;
import base.BindingActivity;
import kotlin.Unit;

// The app's own settings list (personal dictionary, languages, preferences, feedback, about, share), opened from
// the home screen's settings icons.
public final class AppSettingsActivity extends BindingActivity<ToolbarListBinding> {
    public static final Companion Companion = new Companion();

    public final SettingsAdapter menuAdapter = new SettingsAdapter();
    public SettingsViewModel viewModel;
    public final ActivityResultLauncher<Intent> pageLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), SettingsResultCallback.INSTANCE);

    public static final class Companion {
        public final void launch(Activity activity) {
            activity.startActivity(new Intent(activity, AppSettingsActivity.class));
        }
    }

    @Override
    public ToolbarListBinding inflateBinding() {
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_app_settings, null, false);
        return new ToolbarListBinding(root, root.findViewById(R.id.list), root.findViewById(R.id.toolbar));
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(SettingsViewModel.class);
    }

    @Override
    public void initView() {
        Toolbar toolbar = getBinding().toolbar;
        toolbar.setTitle(R.string.home_settings);
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView list = getBinding().list;
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(menuAdapter);
        menuAdapter.onItemClickListener = item -> {
            onItemClick(item);
            return Unit.INSTANCE;
        };
        viewModel.getItems().observe(this, new ActivityUpdateObserver(this, 3));
    }

    public final void onItemClick(SettingsItem item) {
        switch (item.type) {
            case 1:
                startSafely(new Intent("android.settings.USER_DICTIONARY_SETTINGS"));
                break;
            case 3:
                // the keyboard's languages (and their dictionaries) are chosen in the app's own language page
                pageLauncher.launch(new Intent(this, LanguageChooserActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case 6: {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + getString(R.string.email)));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                startSafely(intent);
                break;
            }
            case 9:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.title_about)
                        .setMessage(getString(R.string.app_name) + " " + versionName(this))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                break;
            case 11:
                ShareHelper.shareText(this, getString(R.string.app_name));
                break;
            default:
                break;
        }
    }

    private void startSafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.app_name) + ": no app can open this", Toast.LENGTH_SHORT).show();
        }
    }

    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
