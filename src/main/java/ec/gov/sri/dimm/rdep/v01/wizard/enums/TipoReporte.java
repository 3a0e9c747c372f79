package ec.gov.sri.dimm.rdep.v01.wizard.enums;

/**
 * Tipos de reporte que se muestran en el visor Jasper; el id viaja en el
 * parámetro "tipo" del reporte.
 */
public enum TipoReporte {

    /**
     * Each id is the string sent in the report's "tipo" parameter, so ids must stay unique and
     * unchanged.
     */
    TALON("0", "Talón Resumen"), GRILLA("1", "Grilla"), FORMULARIO107("2", "Formulario 107"), FORMULARIO107A("3", "Formulario 107A");
    private String id;
    private String descripcion;

    private TipoReporte(String id, String descripcion) {
        this.id = id;
        this.descripcion = descripcion;
    }

    public String getId() {
        return id;
    }

    public String getDescripcion() {
        return descripcion;
    }
}
