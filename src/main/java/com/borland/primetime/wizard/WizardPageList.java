package com.borland.primetime.wizard;

import java.util.ArrayList;

class WizardPageList
{

    ArrayList pages;

    public int indexOf(WizardPage wizardPage)
    {
        return pages.indexOf(wizardPage);
    }

    public WizardPage getPage(int i)
    {
        return (WizardPage)pages.get(i);
    }

    /**
     * If i is the size or more, nothing is dropped. With size 3, setPage(5, p) puts p at index 3.
     */
    public void setPage(int i, WizardPage wizardPage)
    {
        // Drops every page from index i on, then appends the new one.
        for(; pages.size() > i; pages.remove(pages.size() - 1));
        pages.add(wizardPage);
    }

    WizardPageList(WizardDialog wizardDialog)
    {
        pages = new ArrayList();
    }
}
