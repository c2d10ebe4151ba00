package com.hm.iou.template.standin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the template module's paper IOU template page (route template/paper_borrow), a module not in this
 * tree. It shows the page's title only; the template and its "show_include" part are not reproduced.
 */
public class PaperBorrowTemplateStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setPadding(40, 40, 40, 40);
        title.setText("纸质借条模板");
        setContentView(title);
    }
}
