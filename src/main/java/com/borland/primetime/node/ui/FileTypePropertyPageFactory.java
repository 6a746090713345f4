package com.borland.primetime.node.ui;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class FileTypePropertyPageFactory extends PropertyPageFactory {

    FileTypePropertyPageFactory(String label, String tip) {
        super(label, tip);
    }

    /**
     * Create a new file type property page.
     *
     * @return a new file type property page instance.
     */
    @Override
    public PropertyPage createPropertyPage() {
        return new FileTypePropertyPage();
    }
}
