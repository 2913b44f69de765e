package cn.obnotra.iov.app.car.typechoose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarModelsTask;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the car's model from the server's catalogue (ActivityNavCar.ACTION_CAR_TYPE_CHOOSE): a
 * brand, then one of its models (back returns to the brands). Answers RESULT_OK with the model in
 * IntentExtra's car model bean (with its displacements where it has them), the brand and model as
 * the type name, and the brand's picture as the image path.
 */
public class CarTypeChooseActivity extends BaseActivity {
    private ListView mListView;
    private List<GetCarModelsTask.ResJO.Brand> mBrands = new ArrayList<>();
    private List<CarModelBean> mModels = new ArrayList<>();
    /**
     * The brand whose models are shown; null while the brands are.
     */
    private GetCarModelsTask.ResJO.Brand mBrand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        setContentWithHeader(getString(R.string.add_car_car_type), mListView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mBrand == null) {
                    load(mBrands.get(position));
                } else {
                    CarModelBean model = mModels.get(position);
                    Intent data = new Intent();
                    IntentExtra.setCarModelBean(data, model);
                    IntentExtra.setTypeName(data, mBrand.name + " " + model.yearName);
                    IntentExtra.setImagePath(data, mBrand.logo);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        load(null);
    }

    /**
     * Lists the brands (null) or the brand's models.
     */
    private void load(final GetCarModelsTask.ResJO.Brand brand) {
        CarWebService.getInstance().getCarModels(brand == null ? null : brand.name,
                new MyAppServerGetTaskCallback<GetCarModelsTask.QueryParams, GetCarModelsTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarModelsTask.QueryParams queryParams, Void body, GetCarModelsTask.ResJO resJO) {
                        List<String> names = new ArrayList<>();
                        if (brand == null) {
                            mBrands = resJO.result.brands;
                            for (GetCarModelsTask.ResJO.Brand item : mBrands) {
                                names.add(item.name);
                            }
                        } else {
                            mModels = resJO.result.models;
                            for (CarModelBean model : mModels) {
                                names.add(model.yearName);
                            }
                        }
                        mBrand = brand;
                        mListView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names));
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (mBrand != null) {
            load(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onBackBtnClick() {
        onBackPressed();
    }
}
