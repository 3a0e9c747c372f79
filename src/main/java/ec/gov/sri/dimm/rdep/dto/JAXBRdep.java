/*
 * Root object that JAXB marshals to and unmarshals from an XML element named rdep, with child
 * elements in the order numRuc, anio, tipoEmpleador, enteSegSocial, retRelDep. Because access is
 * FIELD, JAXB reads and writes the fields directly and names elements after them, not after the
 * accessors.
 */
package ec.gov.sri.dimm.rdep.dto;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.RetRelDepTyp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must name every mapped field; adding a field without listing it here makes JAXB
 * context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rdep", propOrder = {"numRuc", "anio", "tipoEmpleador", "enteSegSocial", "retRelDep"})

@XmlRootElement(name = "rdep")
public class JAXBRdep {

    @XmlElement(required = true)
    protected String numRuc;
    // A primitive int is always written, as 0 when never set.
    protected int anio;
    protected String tipoEmpleador;
    // Reached through getTipoEnteSeguridad and setTipoEnteSeguridad, yet the XML element is still
    // named enteSegSocial after this field.
    protected String enteSegSocial;
    protected RetRelDepTyp retRelDep;

    /**
     * @return the numRuc
     */
    public String getNumRuc() {
        return numRuc;
    }

    /**
     * @param value the numRuc to set
     */
    public void setNumRuc(String value) {
        this.numRuc = value;
    }

    /**
     * @return the anio
     */
    public int getAnio() {
        return anio;
    }

    /**
     * @param value the value to set
     */
    public void setAnio(int value) {
        this.anio = value;
    }

    /**
     * @return the retRelDep
     */
    public RetRelDepTyp getRetRelDep() {
        return retRelDep;
    }

    /**
     * @param value the value to set
     */
    public void setRetRelDep(RetRelDepTyp value) {
        this.retRelDep = value;
    }

    /**
     * @return the tipoEmpleador
     */
    public String getTipoEmpleador() {
        return tipoEmpleador;
    }

    public void setTipoEmpleador(String tipoEmpleador) {
        this.tipoEmpleador = tipoEmpleador;
    }

    /**
     * @return the enteSegSocial
     */
    public String getTipoEnteSeguridad() {
        return enteSegSocial;
    }

    public void setTipoEnteSeguridad(String tipoEnteSeguridad) {
        this.enteSegSocial = tipoEnteSeguridad;
    }
}
