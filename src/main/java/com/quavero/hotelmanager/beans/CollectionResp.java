/*
 * Response bean that adds a collection list of CollectionInfo to BaseHttpCallResp; getCollection
 * returns null until a list is set.
 */
package com.quavero.hotelmanager.beans;

import java.util.List;

public class CollectionResp extends BaseHttpCallResp {
    private   List<CollectionInfo> collection = null;

    public List<CollectionInfo> getCollection() {
        return collection;
    }

    public void setCollection(List<CollectionInfo> collection) {
        this.collection = collection;
    }
}
