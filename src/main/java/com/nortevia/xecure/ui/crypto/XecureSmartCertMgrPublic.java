/*
 * Lists public certificates and opens the shared action menu for a tapped row. onCreate loads the
 * list. A click re-fetches the tree in a fuller form and passes the certificate at the same index
 * to XecureSmartCertMgrMenu as PUBLIC on media 1. refreshCertList reloads the list after a
 * deletion.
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

public class XecureSmartCertMgrPublic extends ListActivity {
    public static final int mXecureSmartCertMgrPublicID = 72300;

    private XSlideMenuPanel mXSlideMenuPanel;
    private ArrayList<XDetailData> mPublicCertList;
    /**
     * Stays -1 until a row is clicked, so the first click always counts as a new row.
     */
    private int mSelectedPostion = -1;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.crypto_xecure_smart_cert_mgr_public);

        // Get the XSlideMenuPanel instance from layout.
        mXSlideMenuPanel = (XSlideMenuPanel)findViewById(app.kr.go.bokjiro.R.id.xslide_panel_menu);

        getPublicCertList();
    }


    private void getPublicCertList() {
        // Display fetch: the tree is requested with 5 and parsed with mode 3 for the row adapter.
        String certBuffer = CertMgr.getInstance().getCertTree(1, 1, 30, 5, "", null);
        mPublicCertList = XDetailDataParser.parse(certBuffer, 3);
        setListAdapter(new XDetailDataRowAdapter(this, mPublicCertList));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Re-fetches with 0 and parses with mode 0; the click relies on this list having the same
        // order as the displayed one, since position indexes both.
        String certBuffer = CertMgr.getInstance().getCertTree(1, 1, 30, 0, "", null);
        mPublicCertList = XDetailDataParser.parse(certBuffer, 0);

        XDetailData certData = mPublicCertList.get(position);

        XecureSmartCertMgrMenu.getInstance(this).setCertOperationMenu(1, certData, XecureSmartCertMgrMenu.CertMenuType.PUBLIC, mXSlideMenuPanel);

        // Refresh menu items if a new item row was selected.
        if(mSelectedPostion != position) {
            mXSlideMenuPanel.hide();
        }

        // Toggle the sliding panel.
        mXSlideMenuPanel.toggle();
        mSelectedPostion = position;
    }

    /**
     * Refresh list
     */
    public void refreshCertList() {
        getPublicCertList();
    }

    @Override
    protected void onPause() {
        // Closes the panel so it is not left open when the screen returns.
        mXSlideMenuPanel.hide();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(KeyEvent.KEYCODE_BACK == keyCode) {
            // Hide XSlidePanel_Menu If panel was opened(NOT hide).
            XSlideMenuPanel panelMenu = (XSlideMenuPanel)findViewById(app.kr.go.bokjiro.R.id.xslide_panel_menu);
            // Back closes an open panel and is consumed; only a closed panel lets back reach the
            // activity.
            if(!panelMenu.isHide()) {
                panelMenu.untoggle();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
