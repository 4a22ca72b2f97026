package com.pelvovik.model;

/**
 * A special effect from the server: id, name, package, cover and the category it is listed under
 * (for time effects without a package the cover is a drawable id).
 */
public class EffectFilterInfo extends IApiInfo {
    private final String resourceId;
    private final String name;
    private final String cover;
    private final String type;
    private int coreFilterId;
    private String freezePath;

    public EffectFilterInfo(String resourceId, String name, String file, String cover, String type) {
        super(file);
        this.resourceId = resourceId;
        this.name = name;
        this.cover = cover;
        this.type = type;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getType() {
        return type;
    }

    /** The engine's id of the registered effect, 0 before registration. */
    public int getCoreFilterId() {
        return coreFilterId;
    }

    public void setCoreFilterId(int coreFilterId) {
        this.coreFilterId = coreFilterId;
    }

    /** The frame a freeze-frame effect holds. */
    public void setFreeZePath(String path) {
        freezePath = path;
    }
}
