package com.talvivio.boss.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talvivio.boss.AppTestCase;
import com.talvivio.boss.R;
import com.talvivio.boss.application.App;
import com.talvivio.boss.ui.main.details.MainDetailsActivity;
import com.talvivio.boss.ui.message.chat.ChatActivity;
import com.talvivio.boss.ui.navigation.NavigationActivity;
import com.talvivio.boss.utils.MMKVUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * For the jobs that start on the home tab's driver list: the list, its rows and a driver's profile
 * opened from it.
 */
public abstract class DriverListTestCase extends AppTestCase {

    protected static MainFragment mainFragment(NavigationActivity navigation) {
        for (Fragment fragment : navigation.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment) return (MainFragment) fragment;
        }
        throw new AssertionError("no home tab");
    }

    /** The home tab's list, once the server's first page has arrived. */
    protected static RecyclerView driverList(NavigationActivity navigation) {
        RecyclerView list = mainFragment(navigation).requireView().findViewById(R.id.rv);
        waitUntil("drivers", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The row at the position as its adapter shows it, whether or not it is scrolled into view. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text every row shows in the view with the id. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Taps the driver's row on the home tab and opens his profile. */
    protected MainDetailsActivity openProfile(NavigationActivity navigation, int position) {
        row(driverList(navigation), position).performClick();
        return follow(navigation, MainDetailsActivity.class);
    }

    /** Opens the chat with 张建国 (600001, the first row) from his profile, once the profile has unlocked it. */
    protected ChatActivity openChat(NavigationActivity navigation) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainDetailsActivity profile = openProfile(navigation, 0);
        // 聊天对象的资料存入本地库后解锁聊天；聊天页还读“我的”页存下的自己的资料
        waitUntil("chat unlocked", () -> App.mSession.getUserInfoDao().load(600001L) != null && MMKVUtils.contains("info"));
        click(profile, R.id.call_tv);
        return follow(profile, ChatActivity.class);
    }
}
