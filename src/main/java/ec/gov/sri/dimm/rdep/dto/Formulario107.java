/*
 * Groups the values for one form: taxpayer and year fields as strings, a DatosDetalleRdep detail
 * record held by reference, and a logo path. It has no logic and, unlike DatosDetalleRdep, does
 * not implement Serializable.
 */
package ec.gov.sri.dimm.rdep.dto;

public class Formulario107 {

    private String ruc;
    private String anio;
    private String razonSocial;
    private String rucContador;
    /**
     * Shared reference, so edits made through it show up in the original detail record.
     */
    private DatosDetalleRdep datosDetalleRdep;
    private String pathLogo;

    public String getRuc() {
        return ruc;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public String getAnio() {
        return anio;
    }

    public void setAnio(String anio) {
        this.anio = anio;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public String getRucContador() {
        return rucContador;
    }

    public void setRucContador(String rucContador) {
        this.rucContador = rucContador;
    }

    public DatosDetalleRdep getDatosDetalleRdep() {
        return datosDetalleRdep;
    }

    public void setDatosDetalleRdep(DatosDetalleRdep datosDetalleRdep) {
        this.datosDetalleRdep = datosDetalleRdep;
    }

    public String getPathLogo() {
        return pathLogo;
    }

    public void setPathLogo(String pathLogo) {
        this.pathLogo = pathLogo;
    }

}
