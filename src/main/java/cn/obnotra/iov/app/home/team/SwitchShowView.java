package cn.obnotra.iov.app.home.team;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.mitenix.kartor3.R;

/**
 * The switch between following the team's cars and the phone; it names the other choice.
 */
public class SwitchShowView extends TextView {

    private boolean mShowCar = true;

    public SwitchShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.team_show_person);
    }

    public boolean isShowCar() {
        return mShowCar;
    }

    public void toggle() {
        mShowCar = !mShowCar;
        setText(mShowCar ? R.string.team_show_person : R.string.team_show_car);
    }
}
