/*
 * Starts the app under Robolectric, the host here (see README): the phone is prepared by
 * PhoneHost, BaseApplication comes from the manifest and the launcher MainActivity is launched.
 * It prints what the main screen shows and saves a screenshot to target/main-screen.png.
 * Run: mvn test -Dtest=AppStart
 */
package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        PhoneHost.prepare();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PhoneHost.idle();

        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.tvTitle)).getText());
        TabLayout tabs = activity.findViewById(R.id.tblMain);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        RecyclerView list = activity.findViewById(R.id.rvContactList);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            System.out.println("Contact: [" + text(holder.itemView, R.id.btnContactFirst) + "] "
                    + text(holder.itemView, R.id.tvItemContactName) + "  " + text(holder.itemView, R.id.tvItemContactNo));
        }
        int[][] counts = {{R.string.dup_contact, R.id.tvContactCount}, {R.string.dup_contact_name, R.id.tvContactNameCount},
                {R.string.dup_email, R.id.tvEmailCount}, {R.string.dup_contact_no, R.id.tvContactNoCount},
                {R.string.dup_contact_inside, R.id.tvContactNoInsideCount}};
        for (int[] count : counts) {
            System.out.println("Manage: " + activity.getString(count[0]) + ": " + text(activity.getWindow().getDecorView(), count[1]));
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }

    private static CharSequence text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText();
    }
}
