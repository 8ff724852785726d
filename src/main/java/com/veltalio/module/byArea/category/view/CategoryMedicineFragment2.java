package com.veltalio.module.byArea.category.view;

public class CategoryMedicineFragment2 extends CategoryMedicineFragment {

    @Override
    protected void requestData(String hospitalId) {
        // Set before super runs so the request goes out with type 2; the field hospitalID is
        // passed, which is what initView supplies anyway.
        typeString = "2";
        super.requestData(hospitalID);
    }

}
