/*
 * Lists root certificates and opens the shared action menu for a tapped row. onCreate caches the
 * CertMgr instance and loads the list. A click re-fetches the tree in a fuller form and passes the
 * certificate at the same index to XecureSmartCertMgrMenu as ROOT on media 1. refreshCertList
 * reloads the list.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.dorrivik.R;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.menu.XSlideMenuPanel;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XDetailDataParser;
import com.nortevia.xecure.util.XDetailDataRowAdapter;

import java.util.ArrayList;

public class XecureSmartCertMgrRoot extends ListActivity {
    public static final int mXecureSmartCertMgrRootID = 72400;
    private CertMgr mCertMgr;
    private XSlideMenuPanel mXSlidePanelMenu;
    /**
     * Stays -1 until a row is clicked, so the first click always hides the panel before toggling.
     */
    private int     mSelectedPostion = -1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.crypto_xecure_smart_cert_mgr_root);
        mXSlidePanelMenu = (XSlideMenuPanel)findViewById(app.kr.go.bokjiro.R.id.xslide_panel_menu);
        mCertMgr = CertMgr.getInstance();

        showCertList();
    }

    /**
     * Retrieves the root certificate tree and displays the cert list.
     */
    private void showCertList() {
        // Requested with 5 and parsed with mode 3 to build the displayed rows.
        String certTree = mCertMgr.getCertTree(1, 0, 30, 5, "", null);

        ArrayList<XDetailData>  certList = XDetailDataParser.parse(certTree, 3);
        setListAdapter(new XDetailDataRowAdapter(this, certList));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Requested with 0 and parsed with mode 0 for the menu; position only picks the right
        // certificate if both lists share one order.
        String rootTree = mCertMgr.getCertTree(1, 0, 30, 0, "", null);
        ArrayList<XDetailData>  rootList = XDetailDataParser.parse(rootTree, 0);

        XDetailData certData = rootList.get(position);

        // The menu is rebuilt before the panel moves; a new row hides the panel so the toggle
        // reopens it with the new buttons.
        XecureSmartCertMgrMenu.getInstance(this).setCertOperationMenu(1, certData, XecureSmartCertMgrMenu.CertMenuType.ROOT, mXSlidePanelMenu);
        // Refresh menu items if a new item row was selected.
        if(mSelectedPostion != position)
            mXSlidePanelMenu.hide();

        // Toggle the sliding panel.
        mXSlidePanelMenu.toggle();

        mSelectedPostion = position;
    }

    /**
     * Refresh list
     */
    public void refreshCertList() {
        showCertList();
    }

    @Override
    protected void onPause() {
        // Hides the panel when the screen pauses so it does not stay open.
        mXSlidePanelMenu.hide();

        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(KeyEvent.KEYCODE_BACK == keyCode) {
            // Hide XSlidePanel_Menu If panel was opened(NOT hide).
            XSlideMenuPanel panelMenu = (XSlideMenuPanel)findViewById(app.kr.go.bokjiro.R.id.xslide_panel_menu);
            // An open panel takes the back key and closes; otherwise the default back handling
            // runs.
            if(!panelMenu.isHide()) {
                panelMenu.untoggle();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
