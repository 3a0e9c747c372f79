/*
 * Converts one parsed XML withholding record into a `DatosDetalleRdep` whose values are text. Enum
 * fields become their codes through `value()`, and amounts become text through `toString()`. A
 * `Normativa` built from the given year decides which period-specific fields are copied. Only the
 * education deduction has a null fallback; the other amounts are read directly.
 */
package ec.gov.sri.dimm.rdep.conversion;

import ec.gov.sri.dimm.rdep.dto.Contribucion;
import ec.gov.sri.dimm.rdep.dto.DatosDetalleRdep;
import ec.gov.sri.dimm.rdep.dto.DatosEmpleadoRdep;
import ec.gov.sri.dimm.rdep.dto.Normativa;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlRetenciones;

public class RdepXmlRetencionesToDatosDetalleRdep {


    /**
     * Copies the always-present fields first, then applies the year rules. The later year rules
     * may overwrite the education deduction set earlier.
     */
    public DatosDetalleRdep toDatosDetalleRdep(RdepXmlRetenciones retencion, int anio) {

        DatosDetalleRdep datosDetalle = new DatosDetalleRdep();
        datosDetalle.setDatosEmpleado(new DatosEmpleadoRdep());
        // `value()` yields the enum's code text rather than the constant name.
        datosDetalle.getDatosEmpleado().setTipIdRet(retencion.getEmpleado().getTipIdRet().value());

        datosDetalle.getDatosEmpleado().setIdRet(retencion.getEmpleado().getIdRet());
        datosDetalle.getDatosEmpleado().setApellidoTrab(retencion.getEmpleado().getApellidoTrab());
        datosDetalle.getDatosEmpleado().setNombreTrab(retencion.getEmpleado().getNombreTrab());
        datosDetalle.getDatosEmpleado().setEstab(retencion.getEmpleado().getEstab());
        // The residence and country values land in fields with different names on the target.
        datosDetalle.getDatosEmpleado().setResci(retencion.getEmpleado().getResidenciaTrab());
        datosDetalle.getDatosEmpleado().setPaisResi(retencion.getEmpleado().getPaisResidencia());
        datosDetalle.getDatosEmpleado().setConvImpos(retencion.getEmpleado().getAplicaConvenio().value());
        datosDetalle.getDatosEmpleado().setTrabajDiscap(retencion.getEmpleado().getTipoTrabajDiscap());
        // `String.valueOf` renders the percentage as decimal text, for example 40 becomes "40".
        datosDetalle.getDatosEmpleado().setPorcentajeDiscap(String.valueOf(retencion.getEmpleado().getPorcentajeDiscap()));
        datosDetalle.getDatosEmpleado().setTipIdDiscap(retencion.getEmpleado().getTipIdDiscap().value());
        datosDetalle.getDatosEmpleado().setIdDiscap(retencion.getEmpleado().getIdDiscap());
        datosDetalle.setSuelSal(retencion.getSuelSal().toString());
        datosDetalle.setSobSuelComRemu(retencion.getSobSuelComRemu().toString());
        datosDetalle.setPartUtil(retencion.getPartUtil().toString());
        datosDetalle.setIntGrabGen(retencion.getIntGrabGen().toString());
        datosDetalle.setImpRentEmpl(retencion.getImpRentEmpl().toString());
        datosDetalle.setDecimTer(retencion.getDecimTer().toString());
        datosDetalle.setDecimCuar(retencion.getDecimCuar().toString());
        datosDetalle.setFondoReserva(retencion.getFondoReserva().toString());
        datosDetalle.setSalarioDigno(retencion.getSalarioDigno().toString());
        datosDetalle.setOtrosIngRenGrav(retencion.getOtrosIngRenGrav().toString());
        datosDetalle.setIngGravConEsteEmpl(retencion.getIngGravConEsteEmpl().toString());
        // Copied without text conversion, unlike the amounts around it.
        datosDetalle.setSisSalNet(retencion.getSisSalNet());
        datosDetalle.setApoPerIess(retencion.getApoPerIess().toString());
        datosDetalle.setAporPerIessConOtrosEmpls(retencion.getAporPerIessConOtrosEmpls().toString());
        datosDetalle.setDeducVivienda(retencion.getDeducVivienda().toString());
        datosDetalle.setDeducSalud(retencion.getDeducSalud().toString());
        // Records without the plain education deduction get "0" here. From 2018 this value is
        // overwritten by the combined education, art and culture amount.
        datosDetalle.setDeducEduca(retencion.getDeducEduca() == null ? "0" : retencion.getDeducEduca().toString());
        datosDetalle.setDeducAliement(retencion.getDeducAliement().toString());
        datosDetalle.setDeducVestim(retencion.getDeducVestim().toString());
        datosDetalle.setExoDiscap(retencion.getExoDiscap().toString());
        datosDetalle.setExoTerEd(retencion.getExoTerEd().toString());
        datosDetalle.setBasImp(retencion.getBasImp().toString());
        datosDetalle.setImpRentCaus(retencion.getImpRentCaus().toString());
        datosDetalle.setValRetAsuOtrosEmpls(retencion.getValRetAsuOtrosEmpls().toString());
        datosDetalle.setValImpAsuEsteEmpl(retencion.getValImpAsuEsteEmpl().toString());
        datosDetalle.setValRet(retencion.getValRet().toString());

        // The rules depend on the year argument, not on any value inside the record.
        Normativa normativa = new Normativa(anio);
        if (normativa.isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria()) {
            // Contribution data is converted only when the period applies and the record actually
            // carries it; otherwise it stays unset.
            if (retencion.getContribucion() != null) {
                ContribucionTypeToContribucion convertidor = new ContribucionTypeToContribucion();
                Contribucion contribucion = convertidor.convert(retencion.getContribucion(), anio);
                datosDetalle.setContribucion(contribucion);
            }
        }
        if (normativa.isAnexoEnPeriodoSolo2017()) {
            datosDetalle.setDeducArtycult(retencion.getDeducArtycult().toString());
        }
        // Uses the same target field as the plain education deduction, replacing the value set
        // earlier.
        if (normativa.isAnexoPeriodoDesde2018()) {
            datosDetalle.setDeducEduca(retencion.getDeducEducartcult().toString());
        }
        if (normativa.isAnexoEnPeriodoDeVigenciaParaRubroTurismo()) {
            datosDetalle.setDeduccionTurismo(retencion.getDeduccionTurismo().toString());
        }
        // From 2022, both personal-expense rebate values are copied together.
        if(normativa.isAnexoPeriodoDesde2022()) {
            datosDetalle.setRebajaGastosPersonales(retencion.getRebajaGastosPersonales().toString());
            datosDetalle.setImpuestoRentaRebajaGastosPersonales(retencion.getImpuestoRentaRebajaGastosPersonales().toString());
        }
        return datosDetalle;
    }

}
