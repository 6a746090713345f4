package com.borland.primetime.teamdev.vcs;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.REMatch;

import java.io.File;
import java.util.Vector;

/**
 * Manages the numbered backups ("name~index~") of a versioned file.
 */
class BackupSet {
	Url backupUrl;						// backup-url for the managed versionurl;
	int maxIndex;						// highest backupIndex;
	int minIndex;						// lowest backupIndex;
	int backupCount = 0;
	int saveCount = 0;
	
	public File[] getBackupFiles() {
		
		Vector logFiles = new Vector();
		for (int i = minIndex; i <= maxIndex ; i++) {
			// Backup files are named by appending "~index~" to the backup path, e.g.
			// "Foo.java~3~"; gaps in the range are skipped by the exists check.
			File f = new File(backupUrl.getFileObject().getAbsolutePath() + "~" + Integer.toString(i) + "~");
			if (f.exists()) {
				logFiles.add(f);
			}
		}
		// Convert logfiles to an array ordered by backup index
		File returnVal[] = new File[logFiles.size()];
		for (int i=0; i < returnVal.length; i++) {
			returnVal[i] = (File)logFiles.elementAt(i);
		}
		return returnVal;
	}

	/**
	 * checks if the filename is a backup-filename by checking the ~ and returning the index.
	 * @param vurl the url whose name the backup filenames start with.
	 * @param logFileName the filename to check.
	 * @return index of the filename - or -1 if it is not a backup.
	 */
	public int getBackupIndex(Url vurl, String logFileName) {
		int backupIndex = -1;
		try {
			// The filename must start with the url name and the rest must be exactly the "~digits~"
			// suffix, so "Foo.java~12~" yields 12 and "Foo.java~12~.bak" yields -1.
			String name = vurl.getName();
			RE regEx = new RE("^~(\\d+)~\\Z");
            REMatch match = logFileName.startsWith(name) ? regEx.getMatch(logFileName.substring(name.length())) : null;
            if (match != null) {
            	// The group holds only digits, so parsing fails only when the number overflows an
            	// int.
            	backupIndex = Integer.parseInt(match.toString(1));
            }
          }
          catch (REException e) {
          }
		return backupIndex;
	}
	
	/**
	 * Rename the actual file to a backup.
	 */
	public void renameActualFile(Url url){
		// The new backup always gets one past the highest known index, so existing backups are
		// never overwritten.
		int backupIndex = getMaxIndex()+1;
		File destest = new File(backupUrl.getFileObject().getAbsolutePath()+"~"+Integer.toString(backupIndex)+"~");
		
		// The backup path may point into a directory tree that does not exist yet, and renameTo
		// fails without its parent.
		if (!destest.getParentFile().exists()) {
			destest.getParentFile().mkdirs();
		}

		boolean saved = false;
		if (saved) {
			Browser.getActiveBrowser().getStatusView().setText(VcsMessages.getText(11));
		}
		else if (!url.getFileObject().renameTo(destest)) {
				Browser.getActiveBrowser().getStatusView().setText(VcsMessages.getText(11));
		}
		else {
			saved = true;
			extendRange(backupIndex);
		}
	}
	
	/**
	 * Look for files in the local backupdirectory of the url.
	 * That should be the actual directory in which the "real" file/directory resides.
	 * Since we only want "Vurls" - which is all in ONE dir.
	 */
	private void scanBackups(Url vurl) {
		File localBackupDir = vurl.getParent().getFileObject();
		// A null file object means the url is not on the local file system, so there is nothing to
		// scan.
		if (localBackupDir == null) {		// VFS - urls.
			return;
		}
		else if (localBackupDir.exists()) {
			File[] backupfiles = localBackupDir.listFiles();
			// listFiles returns null on an I/O error or when the path is not a directory.
			if (backupfiles == null) {
				return;
			}
			for (int i=0; i < backupfiles.length; i++) {
				int backupIndex = getBackupIndex(vurl,backupfiles[i].getName());
				if (backupIndex != -1) {
					this.extendRange(backupIndex);
				}
			}
		}
	}
	
	/**
	 * Deletes unused backups from the save-set.
	 * When the index range exceeds maxBackups, all backups from maxIndex - maxBackups down to minIndex are deleted.
	 * @param maxBackups The maximum set of backups to keep
	 */
	public void purgeBackups(int maxBackups) {
		
		// Only the index span is compared, not the number of files; e.g. minIndex 0, maxIndex 10,
		// maxBackups 5 deletes indices 5 down to 0 and keeps 6 to 10.
		if ((maxIndex - minIndex) > maxBackups) {
			for (int i = (maxIndex-maxBackups);i >= minIndex; i--) {
				File purgeTest = new File(backupUrl.getFileObject().getAbsolutePath() + "~" + Integer.toString(i) + "~");
				// Missing files in the range are ignored, since delete just returns false.
				purgeTest.delete();
			}
		}
		return;
	}
	
	
	int getMinIndex() {
		return minIndex;
	}
	
	int getMaxIndex() {
		return maxIndex;
	}
	
	private void extendRange(int backupIndex) {
		// Both bounds start at 0, so the range always includes 0 even when the lowest backup on
		// disk is higher.
		this.minIndex = Math.min(this.minIndex,backupIndex);
		this.maxIndex = Math.max(this.maxIndex,backupIndex);
	}
	
	/**
	 * Use this when files are spread over the file-system. 
	 * There always will be a valid backupUrl - i.e. a path to the backup, generated from the root with the relative path.
	 */
	BackupSet(Url sourceUrl, JBProject project) {
		backupUrl = VCSUtils.getBackupUrl(sourceUrl,project);
		// The scan runs on the backup url, so the range reflects backups already on disk before
		// any rename.
		scanBackups(backupUrl);
	}
	
	/**
	 * Use this when SINGLE files need backup - which are NOT in the actual sourcetree.
	 */
	BackupSet(Url sourceUrl) {
		backupUrl = VCSUtils.getBackupUrl(sourceUrl);
		scanBackups(backupUrl);
	}
}
