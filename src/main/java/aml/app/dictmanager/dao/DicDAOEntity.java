/*
 * Holds no state or behaviour; its only member is a no-argument constructor.
 */
package aml.app.dictmanager.dao;

public class DicDAOEntity  {

    public DicDAOEntity() {
        super();
    }
}
