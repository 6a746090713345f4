/*
 * Runnable that makes the wizard's stored project the active project in the wizard browser's
 * project view, printing a message and stack trace instead of throwing if that fails.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

class ActiveProjectRestorer implements Runnable {
    private final CreateModuleWizard wizard;

    ActiveProjectRestorer(CreateModuleWizard newWizard) {
        wizard = newWizard;
    }


    public void run() {
        try {
            CreateModuleWizard.getBrowser(wizard).getProjectView().setActiveProject(CreateModuleWizard.getProject(wizard));
        } catch (Exception e) {
            System.err.println("Could not set active project to previous");
            e.printStackTrace();
        }
    }
}
