// Stand-in for AE2's ISaveProvider: the drive that saves a cell after a change.
package appeng.api.storage.cells;

public interface ISaveProvider {
    void saveChanges();
}
