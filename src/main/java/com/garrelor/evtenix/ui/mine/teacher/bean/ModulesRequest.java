package com.garrelor.evtenix.ui.mine.teacher.bean;

/**
 * Request row naming the modules whose red points/counts are asked for.
 */
public class ModulesRequest {
    private String modules;

    public String getModules() {
        return modules;
    }

    public void setModules(String modules) {
        this.modules = modules;
    }
}
