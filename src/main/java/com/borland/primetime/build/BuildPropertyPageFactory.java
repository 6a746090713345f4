/*
 * Page factory that merges several builder page factories. Each createPropertyPage call builds a
 * new BuildPropertyPage from the same shared factory array.
 */
package com.borland.primetime.build;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class BuildPropertyPageFactory
extends PropertyPageFactory {

    private final PropertyPageFactory[] factories;

    BuildPropertyPageFactory(PropertyPageFactory[] factories, String pageName) {
        super(pageName);
        this.factories = factories;
    }

    @Override
    public PropertyPage createPropertyPage() {
        return new BuildPropertyPage(this.factories);
    }
}
