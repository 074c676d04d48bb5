/*
 * Shows the about-us screen: the stored about text goes in the description view, and an underlined
 * terms link opens a full-width pop-up dialog that holds the stored terms text. The inherited
 * onCreate runs first and builds the list layout and adapter from the hooks below. This onCreate
 * then replaces the content view with the about-us layout. The dialog is built once per onCreate
 * and reused: the link shows it, and either the close icon or the OK button dismisses it.
 */
package rs.dalmeria.prolomvoda.prolomvoda.about_us;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.storage.SyncStorage;
import rs.dalmeria.prolomvoda.prolomvoda.articles.AbstractInformationListActivity;
import rs.dalmeria.prolomvoda.views.ListAdapter;
import rs.dalmeria.prolomvoda.views.font.TextViewRobotoBold;
import rs.dalmeria.prolomvoda.views.font.TextViewRobotoRegular;

public class AboutUsActivity extends AbstractInformationListActivity {

    @BindView(R.id.aboutUsTitle)
    TextViewRobotoBold mAboutTitle;
    @BindView(R.id.aboutUsDesc)
    TextViewRobotoRegular mAboutDesc;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us__, R.string.about_us, true, false);
        // Binding must follow setContentView so the two annotated fields resolve against the
        // about-us layout, not the list layout the parent set.
        ButterKnife.bind(this);
        String aboutUs = SyncStorage.getAboutUs(this);
        mAboutDesc.setText(aboutUs);
        final String terms = SyncStorage.getTerms(this);


        final Dialog dialog = new Dialog(this);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Pixel width of the default display, used below as the dialog window width.
        int width = display.getWidth();
        // Android requires window features to be requested before content is added, so this call
        // has to come before setContentView on the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.z__dialog_intro_pop_up);
        // A transparent window background means only the layout's own drawing shows around the
        // pop-up content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Full display width and height.
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);

        ImageView btnClose         = (ImageView) dialog.findViewById(R.id.close_pop_up_btn);
        TextViewRobotoBold btnOk     = (TextViewRobotoBold) dialog.findViewById(R.id.btn_popUp_ok);
        TextViewRobotoRegular termsTxt = (TextViewRobotoRegular) dialog.findViewById(R.id.txt_desc);
        // The terms text is copied into the dialog once, at creation, not each time the dialog is
        // shown.
        termsTxt.setText(terms);
        // Looked up on the activity rather than the dialog, because the link lives in the about-us
        // layout.
        TextViewRobotoRegular termsLink = (TextViewRobotoRegular) findViewById(R.id.aboutUsTermsLink);
        // OR keeps the view's existing paint flags and adds underlining on top.
        termsLink.setPaintFlags(termsLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected ArrayList getItems() {
        return null;
    }

    @Override
    protected void onBind(Object item, final int position, ListAdapter.ViewHolder itemHolder) {

    }

    @Override
    protected void onClickItem(ListAdapter.ViewHolder itemHolder, final Object data, final int position) {

    }

    /**
     * The parent onCreate reads this before the layout is replaced; it is the same string resource
     * as the title passed to setContentView above.
     */
    @Override
    protected int getHeaderTitle() {
        return R.string.about_us;
    }

}
