package com.ds.wuliu.user.params;

/**
 * Marks an address as just used, so it sorts first.
 */
public class AddAddressID extends BaseParam {

    /**
     * A string here, though PlaceBean's address_id is an int, so convert it when copying.
     */
    private String address_id;

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }
}
