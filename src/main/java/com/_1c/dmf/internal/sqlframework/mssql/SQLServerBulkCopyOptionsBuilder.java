/*
 * Collects bulk-copy settings in plain fields and copies them onto a new SQLServerBulkCopyOptions
 * when build is called. Each setter stores one value and returns the same builder, so calls can be
 * chained in any order. Build reads whatever the fields hold at that moment, so one builder can
 * produce several option objects. Checked driver exceptions from the option setters come back
 * unchecked.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import com.microsoft.sqlserver.jdbc.SQLServerBulkCopyOptions;
import com.microsoft.sqlserver.jdbc.SQLServerException;

public class SQLServerBulkCopyOptionsBuilder {
	/**
	 * Starting values for any setter that is never called; build passes every field to the driver,
	 * so these replace the driver's own defaults.
	 */
	private int batchSize = 0;
	private int bulkCopyTimeout = 0;
	private boolean checkConstraints = true;
	private boolean fireTriggers = true;
	private boolean keepIdentity = true;
	private boolean keepNulls = true;
	private boolean tableLock = false;
	private boolean useInternalTransaction = false;
	private boolean allowEncryptedValueModifications = false;

	public SQLServerBulkCopyOptionsBuilder() {

	}

	public SQLServerBulkCopyOptionsBuilder setBatchSize(int batchSize) {
		this.batchSize = batchSize;
		return this;
	}

	public SQLServerBulkCopyOptionsBuilder setBulkCopyTimeout(int bulkCopyTimeout) {
		this.bulkCopyTimeout = bulkCopyTimeout;
		return this;
	}

	public SQLServerBulkCopyOptionsBuilder setCheckConstraints(boolean checkConstraints) {
		this.checkConstraints = checkConstraints;
		return this;
	}

	public SQLServerBulkCopyOptionsBuilder setFireTriggers(boolean fireTriggers) {
		this.fireTriggers = fireTriggers;
		return this;
	}

	public SQLServerBulkCopyOptionsBuilder setKeepIdentity(boolean keepIdentity) {
		this.keepIdentity = keepIdentity;
		return this;
	}

	public SQLServerBulkCopyOptionsBuilder setKeepNulls(boolean keepNulls) {
		this.keepNulls = keepNulls;
		return this;
	}

	public SQLServerBulkCopyOptionsBuilder setTableLock(boolean tableLock) {
		this.tableLock = tableLock;
		return this;
	}

	public SQLServerBulkCopyOptionsBuilder setUseInternalTransaction(boolean useInternalTransaction) {
		this.useInternalTransaction = useInternalTransaction;
		return this;
	}

	public SQLServerBulkCopyOptionsBuilder setAllowEncryptedValueModifications(boolean allowEncryptedValueModifications) {
		this.allowEncryptedValueModifications = allowEncryptedValueModifications;
		return this;
	}

	/**
	 * Applies all nine settings to a fresh options object; a value the driver rejects makes its
	 * setter throw SQLServerException.
	 */
	public SQLServerBulkCopyOptions build() {
		SQLServerBulkCopyOptions result = new SQLServerBulkCopyOptions();

		try {
			result.setBatchSize(batchSize);
			result.setBulkCopyTimeout(bulkCopyTimeout);
			result.setCheckConstraints(checkConstraints);
			result.setFireTriggers(fireTriggers);
			result.setKeepIdentity(keepIdentity);
			result.setKeepNulls(keepNulls);
			result.setTableLock(tableLock);
			result.setUseInternalTransaction(useInternalTransaction);
			result.setAllowEncryptedValueModifications(allowEncryptedValueModifications);

			return result;
		} catch (SQLServerException e) {
			// Wrapping keeps build free of a throws clause, and the driver exception stays
			// attached as the cause.
			throw new RuntimeException(e);
		}
	}

}
