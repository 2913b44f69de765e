package cn.obnotra.iov.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

/**
 * Edits one text item (ActivityNavUser.ACTION_COMMON_USER_ITEM_EDIT), starting from IntentExtra's
 * content, in capitals when the extra "upperCase" is true. The header's confirm answers RESULT_OK
 * with the text in IntentExtra's content and car driving number, where the callers read it.
 */
public class CommonUserItemEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText editText = new EditText(this);
        if (getIntent().getBooleanExtra("upperCase", false)) {
            editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        }
        editText.setText(IntentExtra.getContent(getIntent()));
        setContentWithHeader(getString(R.string.common_item_edit), editText);
        setRightTitle(getString(R.string.confirm));
        findViewById(R.id.header_right_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                Intent data = new Intent();
                IntentExtra.setContent(data, text);
                IntentExtra.setCarDrivingNo(data, text);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
