package cn.obnotra.iov.app.discovery.group;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.obnotra.iov.app.webapi.task.GetUserCarGroupMessageTask;
import cn.mitenix.kartor3.R;

/**
 * A row of GroupCarMsgSettingActivity: a car (its nickname, else its plate) and the permission
 * template it sends to the group with.
 */
public class CarMsgSetHolder extends RecyclerView.ViewHolder {

    /**
     * A tap on a car's row.
     */
    public interface OnItemClickListener {
        void OnItemClick(String carId);
    }

    private final TextView mName;
    private final TextView mTemplate;

    public CarMsgSetHolder(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.car_msg_set_name);
        mTemplate = (TextView) itemView.findViewById(R.id.car_msg_set_template);
    }

    public void bind(final GetUserCarGroupMessageTask.ResJO.Result.Cars car, final OnItemClickListener listener) {
        mName.setText(TextUtils.isEmpty(car.nickname) ? car.plate : car.nickname);
        mTemplate.setText(car.templatename);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemClick(car.cid);
            }
        });
    }
}
