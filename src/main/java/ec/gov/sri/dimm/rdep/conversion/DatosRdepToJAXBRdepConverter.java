/*
 * Turns a DatosRdep (year, RUC and a list of withholding details) into a JAXBRdep object tree with
 * one DatRetRelDepTyp per detail. The Normativa passed in decides which period-specific fields are
 * filled. toJAXBRdep maps each detail's employee identity through enum fromValue lookups and
 * builds a BigDecimal for each amount. It hands the optional contribution block to
 * agregarContribucionTypeSiExiste. Conversion failures come out as ExcepcionParseoDatosRDEP, and
 * the class keeps no state between calls.
 */
package ec.gov.sri.dimm.rdep.conversion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.BenGalpgType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.ConvImposTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatEmpTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.EnfcatastroType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.RetRelDepTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipIdDiscapTyp;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipIdRetTyp;
import ec.gov.sri.dimm.rdep.dto.DatosDetalleRdep;
import ec.gov.sri.dimm.rdep.dto.DatosRdep;
import ec.gov.sri.dimm.rdep.dto.JAXBRdep;
import ec.gov.sri.dimm.rdep.dto.Normativa;
import ec.gov.sri.dimm.rdep.excepcion.ExcepcionParseoDatosRDEP;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Clase utilitaria para convertir los datos de un RDEP a su representación JAXB
 */

public class DatosRdepToJAXBRdepConverter {

    /**
     * Convierte los datos de un RDEP a un objeto de tipo JAXBRdep, según la normativa vigente para el periodo
     */
    public JAXBRdep toJAXBRdep(DatosRdep datosRdep, Normativa normativa) throws ExcepcionParseoDatosRDEP {
        JAXBRdep jaxbRdep = new JAXBRdep();
        // The year is parsed outside the try block, so a non-numeric year such as "2O23" escapes
        // as a plain NumberFormatException instead of an ExcepcionParseoDatosRDEP.
        jaxbRdep.setAnio(Integer.parseInt(datosRdep.getAnio()));
        jaxbRdep.setNumRuc(datosRdep.getRuc());
        try {
            RetRelDepTyp relDepTyp = new RetRelDepTyp();
            DatRetRelDepTyp datRetRelDepTyp = new DatRetRelDepTyp();
            List<DatRetRelDepTyp> detalles = new ArrayList<>();
            // Each detail yields exactly one DatRetRelDepTyp, in input order; an empty list
            // produces a RetRelDepTyp with no entries.
            for (DatosDetalleRdep detalleRetencion : datosRdep.getRetenciones()) {
                datRetRelDepTyp = new DatRetRelDepTyp();

                // The employee object must exist before any of the getEmpleado() setters below,
                // which all write into this same instance.
                datRetRelDepTyp.setEmpleado(new DatEmpTyp());

                // benGalpg is only filled for periods with differentiated Galápagos limits;
                // otherwise it stays unset and is absent from the output.
                if (normativa.isAnexoEnPeriodoDeLimitesDiferenciadosGalapagos()) {
                    datRetRelDepTyp.getEmpleado().setBenGalpg(BenGalpgType.fromValue(detalleRetencion.getDatosEmpleado().getEsBeneficioGalapagos()));
                }

                // enfcatastro is filled when either flag holds, so it appears from 2023 onward
                // even outside the catastrophic-illness limit period.
                if (normativa.isAnexoEnPeriodoDeLimitesDiferenciadosEnfermedadCatastrofica() || normativa.isAnexoPeriodoDesde2023()) {
                    datRetRelDepTyp.getEmpleado().setEnfcatastro(EnfcatastroType.fromValue(detalleRetencion
                            .getDatosEmpleado().getTieneEnfermedadCatastrofica()));
                }
                // An unknown code makes fromValue throw IllegalArgumentException, which is
                // rethrown with the offending value in the message. The same pattern is used for
                // the agreement and disability-ID types below.
                try {
                    datRetRelDepTyp.getEmpleado().setTipIdRet(TipIdRetTyp.fromValue(detalleRetencion
                            .getDatosEmpleado().getTipIdRet()));
                } catch (IllegalArgumentException e) {
                    throw new ExcepcionParseoDatosRDEP("Valor no válido para el tipo de identificación de la " +
                            "retención del empleado " + detalleRetencion.getDatosEmpleado().getTipIdRet());
                }
                datRetRelDepTyp.getEmpleado().setIdRet(detalleRetencion.getDatosEmpleado().getIdRet());
                datRetRelDepTyp.getEmpleado().setApellidoTrab(detalleRetencion.getDatosEmpleado().getApellidoTrab());
                datRetRelDepTyp.getEmpleado().setNombreTrab(detalleRetencion.getDatosEmpleado().getNombreTrab());
                datRetRelDepTyp.getEmpleado().setEstab(detalleRetencion.getDatosEmpleado().getEstab());
                datRetRelDepTyp.getEmpleado().setResidenciaTrab(detalleRetencion.getDatosEmpleado().getResci());
                datRetRelDepTyp.getEmpleado().setPaisResidencia(detalleRetencion.getDatosEmpleado().getPaisResi());
                try {
                    datRetRelDepTyp.getEmpleado().setAplicaConvenio(ConvImposTyp.fromValue(detalleRetencion
                            .getDatosEmpleado().getConvImpos()));
                } catch (IllegalArgumentException e) {
                    throw new ExcepcionParseoDatosRDEP("Valor no válido para aplica convenio de la " +
                            "retención del empleado " + detalleRetencion.getDatosEmpleado().getConvImpos());
                }
                datRetRelDepTyp.getEmpleado().setTipoTrabajDiscap(detalleRetencion.getDatosEmpleado().getTrabajDiscap());
                try {
                    // Non-numeric text such as "30%" or an empty value raises
                    // NumberFormatException and is reported with the raw value; "30" becomes 30.
                    datRetRelDepTyp.getEmpleado().setPorcentajeDiscap(new Integer(detalleRetencion.getDatosEmpleado()
                            .getPorcentajeDiscap()));
                } catch (NumberFormatException e) {
                    throw new ExcepcionParseoDatosRDEP("Valor no válido para el porcentaje de discapacidad " +
                            "de la retención del empleado " + detalleRetencion.getDatosEmpleado().getPorcentajeDiscap());

                }
                try {
                    datRetRelDepTyp.getEmpleado().setTipIdDiscap(TipIdDiscapTyp.fromValue(detalleRetencion
                            .getDatosEmpleado().getTipIdDiscap()));
                } catch (IllegalArgumentException e) {
                    throw new ExcepcionParseoDatosRDEP("Valor no válido para el tipo de indentificación de" +
                            " discapacidad de la retención del empleado " + detalleRetencion.getDatosEmpleado().getTipIdDiscap());

                }
                datRetRelDepTyp.getEmpleado().setIdDiscap(detalleRetencion.getDatosEmpleado().getIdDiscap());

                // BigDecimal conversion errors here and below are not caught one by one, so they
                // end in the generic "Error inesperado" message without naming the field.
                datRetRelDepTyp.setSuelSal(new BigDecimal(detalleRetencion.getSuelSal()));
                datRetRelDepTyp.setSobSuelComRemu(new BigDecimal(detalleRetencion.getSobSuelComRemu()));
                datRetRelDepTyp.setPartUtil(new BigDecimal(detalleRetencion.getPartUtil()));
                datRetRelDepTyp.setIntGrabGen(new BigDecimal(detalleRetencion.getIntGrabGen()));
                datRetRelDepTyp.setImpRentEmpl(new BigDecimal(detalleRetencion.getImpRentEmpl()));
                datRetRelDepTyp.setDecimTer(new BigDecimal(detalleRetencion.getDecimTer()));
                datRetRelDepTyp.setDecimCuar(new BigDecimal(detalleRetencion.getDecimCuar()));
                datRetRelDepTyp.setFondoReserva(new BigDecimal(detalleRetencion.getFondoReserva()));
                datRetRelDepTyp.setSalarioDigno(new BigDecimal(detalleRetencion.getSalarioDigno()));
                datRetRelDepTyp.setOtrosIngRenGrav(new BigDecimal(detalleRetencion.getOtrosIngRenGrav()));
                datRetRelDepTyp.setIngGravConEsteEmpl(new BigDecimal(detalleRetencion.getIngGravConEsteEmpl()));
                // sisSalNet is copied unchanged, with no numeric conversion.
                datRetRelDepTyp.setSisSalNet(detalleRetencion.getSisSalNet());
                datRetRelDepTyp.setApoPerIess(new BigDecimal(detalleRetencion.getApoPerIess()));
                datRetRelDepTyp.setAporPerIessConOtrosEmpls(new BigDecimal(detalleRetencion.getAporPerIessConOtrosEmpls()));
                datRetRelDepTyp.setDeducVivienda(new BigDecimal(detalleRetencion.getDeducVivienda()));
                datRetRelDepTyp.setDeducSalud(new BigDecimal(detalleRetencion.getDeducSalud()));

                // Only one of the two education deductions is set: the combined
                // education/art/culture value in that period, the plain education value otherwise.
                if (normativa.isAnexoEnPeriodoDeLimitesDiferenciadosArteCultura()) {
                    datRetRelDepTyp.setDeducEducartcult(new BigDecimal(detalleRetencion.getDeducEducaArteCult()));
                } else {
                    datRetRelDepTyp.setDeducEduca(new BigDecimal(detalleRetencion.getDeducEduca()));
                }

                datRetRelDepTyp.setDeducAliement(new BigDecimal(detalleRetencion.getDeducAliement()));
                datRetRelDepTyp.setDeducVestim(new BigDecimal(detalleRetencion.getDeducVestim()));
                datRetRelDepTyp.setExoDiscap(new BigDecimal(detalleRetencion.getExoDiscap()));
                datRetRelDepTyp.setExoTerEd(new BigDecimal(detalleRetencion.getExoTerEd()));

                datRetRelDepTyp.setBasImp(new BigDecimal(detalleRetencion.getBasImp()));
                datRetRelDepTyp.setImpRentCaus(new BigDecimal(detalleRetencion.getImpRentCaus()));
                // Both personal-expense rebate fields are only present from 2022 onward.
                if (normativa.isAnexoPeriodoDesde2022()){
                    datRetRelDepTyp.setRebajaGastosPersonales(new BigDecimal(detalleRetencion.getRebajaGastosPersonales()));
                    datRetRelDepTyp.setImpuestoRentaRebajaGastosPersonales(new BigDecimal(detalleRetencion.getImpuestoRentaRebajaGastosPersonales()));
                }
                datRetRelDepTyp.setValRetAsuOtrosEmpls(new BigDecimal(detalleRetencion.getValRetAsuOtrosEmpls()));
                datRetRelDepTyp.setValImpAsuEsteEmpl(new BigDecimal(detalleRetencion.getValImpAsuEsteEmpl()));
                datRetRelDepTyp.setValRet(new BigDecimal(detalleRetencion.getValRet()));
                // Adds the contribution block only when the detail carries one.
                agregarContribucionTypeSiExiste(datRetRelDepTyp, detalleRetencion);
                // From 2017, deducArtycult is set only outside the combined art/culture period,
                // because that period already folds it into deducEducartcult. A 2022+ period that
                // is also a tourism period sets deduccionTurismo twice from the same getter, with
                // the same result.
                if (normativa.isAnexoEnPeriodoDesde2017()) {
                    if (!normativa.isAnexoEnPeriodoDeLimitesDiferenciadosArteCultura()) {
                        if (normativa.isAnexoPeriodoDesde2022()){
                            datRetRelDepTyp.setDeduccionTurismo(new BigDecimal(detalleRetencion.getDeduccionTurismo()));
                        }
                        datRetRelDepTyp.setDeducArtycult(new BigDecimal(detalleRetencion.getDeducArtycult()));
                    }
                    if (normativa.isAnexoEnPeriodoDeVigenciaParaRubroTurismo()){
                        datRetRelDepTyp.setDeduccionTurismo(new BigDecimal(detalleRetencion.getDeduccionTurismo()));
                    }
                }

                // tipoEmpleador and tipoEnteSeguridad are header fields on jaxbRdep, so each
                // detail overwrites them and the last detail's values are the ones kept.
                if (normativa.isAnexoPeriodoDesde2023()) {
                    datRetRelDepTyp.getEmpleado().setNumCargRebGastPers(detalleRetencion.getDatosEmpleado().getNumCargRebGastPers());
                    jaxbRdep.setTipoEmpleador(detalleRetencion.getDatosEmpleado().getTipoEmpleado());
                    jaxbRdep.setTipoEnteSeguridad(detalleRetencion.getDatosEmpleado().getTipoEnteSeguridadSocial());
                }
                detalles.add(datRetRelDepTyp);
            }
            // The details are collected first and appended in one step, then the container is
            // attached to the root.
            relDepTyp.getDatRetRelDep().addAll(detalles);
            jaxbRdep.setRetRelDep(relDepTyp);
            return jaxbRdep;
        } catch (ExcepcionParseoDatosRDEP e) {
            throw e;
        } catch (Exception e) {
            throw new ExcepcionParseoDatosRDEP("Error inesperado ");
        }
    }

    /**
     * When the detail has no contribution, the field stays unset. Otherwise a new converter is
     * created for each call and its result is stored on the withholding entry.
     */
    private void agregarContribucionTypeSiExiste(DatRetRelDepTyp datRetRelDepTyp, DatosDetalleRdep detalleRetencion) {
        if (detalleRetencion.getContribucion() != null){
            ContribucionToContribucionTypeConverter convertidor = new ContribucionToContribucionTypeConverter();
            ContribucionType contribucionXML = convertidor.convert(detalleRetencion.getContribucion());
            datRetRelDepTyp.setContribucion(contribucionXML);
        }

    }
}
