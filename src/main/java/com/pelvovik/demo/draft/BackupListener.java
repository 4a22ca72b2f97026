package com.pelvovik.demo.draft;

import com.pelvovik.api.IShortVideoInfo;

/**
 * The host of the backup list: deletes, opens and reloads the cloud backups of drafts.
 */
public interface BackupListener {
    void onBackupDelete(IShortVideoInfo info);

    /** Opens the backup in the editor; fromBackup when it comes from the cloud list. */
    void onBackupEdit(IShortVideoInfo info, boolean fromBackup);

    /** Reload the list; the host answers with BackupFragment.setBackupList. */
    void onBackupRefresh();
}
