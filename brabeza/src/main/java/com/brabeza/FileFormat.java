package com.brabeza;

/**
 * The kind of file a project was read from.
 */
public enum FileFormat
{
    /**
     * Only MPP and SPP set both flags. NONE, MSPDI and SXLS carry neither document properties nor
     * views.
     */
    NONE(false, false),
    MPP(true, true),
    MSPDI(false, false),
    SPP(true, true),
    SXLS(false, false);

    private final boolean documentProperties;
    private final boolean views;

    FileFormat(boolean documentProperties, boolean views)
    {
        this.documentProperties = documentProperties;
        this.views = views;
    }

    /**
     * Only MS Project files (.mpp/.mpt, and SPP files, which are such files) carry the
     * document properties that task updates are sent with.
     */
    public boolean canSendTaskUpdate()
    {
        return this.documentProperties;
    }

    /**
     * Only MS Project files hold views that MPXJ reads.
     */
    public boolean containsViewInformation()
    {
        return this.views;
    }
}
