/*
 * Pairs each identification type with a label, a string id and a digit count, all set through the
 * constructor and exposed only through getters.
 */
package ec.gov.sri.dimm.rdep.v01.wizard.enums;

public enum TipoIdentificacion {

    CEDULA("CEDULA", "2",10), PASAPORTE("PASAPORTE", "3",13);
    
    private String id;
    private int numDigitos;
    private String descripcion;

    TipoIdentificacion(String descripcion, String id, int numDigitos) {
        this.descripcion = descripcion;
        this.id=id;
        this.numDigitos = numDigitos;
    }
    
    public String getId() {
        return id;
    }
    
    public int getNumDigitos() {
        return numDigitos;
    }
    
    public String getDescripcion() {
        return descripcion;
    }

}
